/*
 * Orders contacts for a list. Entries with a sort key come before those without. Next come the
 * first letter of the first spelling, then names starting with an ASCII letter before others. Ties
 * are broken by full sort key, full spelling or the first name character's hex code.
 * compareSortKeys compares strings character by character after normalizeChar remaps them.
 */
package com.almetor.cloudphone.sort;

import com.almetor.cloudphone.ui.contact.ContactEntry;

import java.io.Serializable;
import java.util.Comparator;

public class ContactComparator implements Serializable, Comparator<ContactEntry> {

    // Letters sort case-insensitively onto ' '..'9', so they come before spaces, digits and symbols up to '@'
    private char normalizeChar(char c) {
        if (('A' <= c) && (c <= 'Z'))
            return (char) (c - 33);
        if (('a' <= c) && (c <= 'z'))
            return (char) (c - 65);
        if ((' ' <= c) && (c <= '@')) {
            // Space through '@' shift by 26 onto 58..90; other characters keep their code, so '['
            // (91) and any non-ASCII character sort after them.
            return (char) (c + 26);
        }
        return c;
    }

    private int compareSortKeys(String key1, String key2) {
        char[] ch1 = key1.toCharArray();
        char[] ch2 = key2.toCharArray();
        int n1 = ch1.length;
        int n2 = ch2.length;
        int min = Math.min(n1, n2);
        int k = 0;
        while (k < min) {
            int c1 = normalizeChar(ch1[k]);
            int c2 = normalizeChar(ch2[k]);
            if (c1 != c2) {
                // Example: 'b' gives 33 and '1' gives 75, so "b" sorts before "1" with -42.
                return c1 - c2;
            }
            k++;
        }
        // With equal prefixes the shorter key sorts first: "ab" against "a" gives 2 - 1 = 1.
        return n1 - n2;
    }

    @Override
    public int compare(ContactEntry lhs, ContactEntry rhs) {
        return compareContacts(lhs, rhs);
    }

    public int compareContacts(ContactEntry contactEntry1, ContactEntry contactEntry2) {
        String key1 = contactEntry1.getSortKey();
        String key2 = contactEntry2.getSortKey();
        // Null or empty keys sort after non-empty ones, and two such entries compare equal.
        if ((key1 == null) || (key1.length() == 0)) {
            if ((key2 == null) || (key2.length() == 0)) {
                return 0;
            }
            return 1;
        } else{
            if ((key2 == null) || (key2.length() == 0)) {
                return -1;
            }
        }

        // Needs a non-empty first spelling and a non-empty name from here on; an empty one throws
        // an index exception.
        if (compareSortKeys(contactEntry1.getSpellings()[0].substring(0, 1), contactEntry2.getSpellings()[0].substring(0, 1)) != 0) {
            return compareSortKeys(contactEntry1.getSpellings()[0].substring(0, 1), contactEntry2.getSpellings()[0].substring(0, 1));
        }

        boolean firstIsLetter = (('a' <= contactEntry1.getName()
                .charAt(0)) && (contactEntry1.getName().charAt(0) <= 'z'))
                || (('A' <= contactEntry1.getName().charAt(0)) && (contactEntry1.getName().charAt(0) <= 'Z'));
        boolean secondIsLetter = (('a' <= contactEntry2.getName()
                .charAt(0)) && (contactEntry2.getName().charAt(0) <= 'z'))
                || (('A' <= contactEntry2.getName().charAt(0)) && (contactEntry2.getName().charAt(0) <= 'Z'));

        if(firstIsLetter && secondIsLetter)
            return compareSortKeys(key1, key2);
        else if(firstIsLetter && !secondIsLetter)
            return -1;
        else if(!firstIsLetter && secondIsLetter)
            return 1;

        if (compareSortKeys(contactEntry1.getSpellings()[0], contactEntry2.getSpellings()[0]) == 0) {
            // Only reached when neither name starts with an ASCII letter; hex text goes through
            // compareSortKeys, so 0x4e00 against 0x4f60 compares 'e' (36) with 'f' (37) and gives
            // -1.
            if (compareSortKeys(Integer.toHexString((int) contactEntry1.getName().charAt(0)), Integer.toHexString((int) contactEntry2.getName().charAt(0))) == 0) {
                return compareSortKeys(key1, key2);
            }

            return compareSortKeys(Integer.toHexString((int) contactEntry1.getName().charAt(0)), Integer.toHexString((int) contactEntry2.getName().charAt(0)));
        }

        return compareSortKeys(contactEntry1.getSpellings()[0], contactEntry2.getSpellings()[0]);
    }
}
