/*
 * Click handler for a row's icon that posts the row's current item as the mobile parameter and
 * hands itself to the reply handler, which uses its adapter, position and row view.
 */
package com.almetor.cloudphone.common.dialog;

import android.view.View;

import com.almetor.cloudphone.HttpRequest;

import java.util.HashMap;
import java.util.Map;

class BlacklistClickListener implements View.OnClickListener{
	final ListDialogAdapter adapter;
	final int position;
	final View itemView;
	BlacklistClickListener(ListDialogAdapter adapter, int position, View view){
		this.adapter = adapter;
		this.position = position;
		this.itemView = view;
	}
	@Override
	public void onClick(View v) {
		// Requests go out only after ListDialog.setCallback has been given a non-null callback.
		if(adapter.dialog.callback != null){
			Map params = new HashMap();
			params.put("mobile", adapter.getItems().get(position));
			HttpRequest.post("https://api.example/index.php?s=/Home/Phone/blacklist" ,params , adapter.getContext(), new BlacklistCallback(this));
		}
	}
}
