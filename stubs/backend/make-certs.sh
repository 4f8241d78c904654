#!/usr/bin/env bash
# Stand-in for the app's own backend server, which can't be had: makes the TLS key for its
# https://api.example, https://service.example and https://api.service.example endpoints. Creates,
# under target/backend-certs/ (relative to the directory this runs in, the project root), a PKCS12
# key store server.p12 holding a self-signed certificate for CN=api.example (SAN dns:api.example,
# dns:service.example, dns:api.service.example), and a trust store trust.p12 holding only
# that certificate as a trusted entry. Password of both: changeit. Does nothing when both exist
# and the key already names the last of these hosts.
set -euo pipefail

dir=target/backend-certs
pass=changeit

if [ -f "$dir/server.p12" ] && [ -f "$dir/trust.p12" ] && keytool -list -v -storetype PKCS12 \
    -keystore "$dir/server.p12" -storepass "$pass" | grep -q "DNSName: api.service.example"; then
  exit 0
fi

mkdir -p "$dir"
rm -f "$dir/server.p12" "$dir/trust.p12" "$dir/server.crt"

keytool -genkeypair -alias backend -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=api.example" -ext "SAN=dns:api.example,dns:service.example,dns:api.service.example" \
  -storetype PKCS12 -keystore "$dir/server.p12" -storepass "$pass" -keypass "$pass" -noprompt

keytool -exportcert -alias backend -rfc -file "$dir/server.crt" \
  -storetype PKCS12 -keystore "$dir/server.p12" -storepass "$pass"

keytool -importcert -alias backend -file "$dir/server.crt" \
  -storetype PKCS12 -keystore "$dir/trust.p12" -storepass "$pass" -noprompt

rm -f "$dir/server.crt"
