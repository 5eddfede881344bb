#!/usr/bin/env bash
# Makes the self-signed certificate of the HTTPS proxy stand-in (stubs.proxy.HttpsProxy) with the JDK's keytool:
#   <dir>/proxy-keystore.p12    key and certificate, for the proxy
#   <dir>/proxy-truststore.p12  the certificate alone, for -Djavax.net.ssl.trustStore of the runner's JVM
# Both have the password "changeit". Usage: make-cert.sh [dir] (default: stubs/cert). Does nothing if both exist.
set -euo pipefail
dir="${1:-$(dirname "$0")/cert}"
keytool="${JAVA_HOME:+$JAVA_HOME/bin/}keytool"
pass=changeit

# The hosts the runs reach through the proxy; a wildcard stands for one label only.
names=(
  sns.us-east-1.amazonaws.com sns.us-west-2.amazonaws.com sns.eu-west-1.amazonaws.com
  s3.amazonaws.com '*.s3.amazonaws.com' '*.s3.us-east-1.amazonaws.com' '*.s3.us-west-2.amazonaws.com'
  '*.s3.eu-west-1.amazonaws.com' '*.s3-us-west-2.amazonaws.com' '*.s3-eu-west-1.amazonaws.com'
  kinesis.us-east-1.amazonaws.com kinesis.us-west-2.amazonaws.com kinesis.eu-west-1.amazonaws.com
  dynamodb.us-east-1.amazonaws.com dynamodb.us-west-2.amazonaws.com dynamodb.eu-west-1.amazonaws.com
  api.dropboxapi.com content.dropboxapi.com
)
san=""
for n in "${names[@]}"; do san="${san:+$san,}dns:$n"; done

if [ -f "$dir/proxy-keystore.p12" ] && [ -f "$dir/proxy-truststore.p12" ]; then
  exit 0
fi
mkdir -p "$dir"
rm -f "$dir/proxy-keystore.p12" "$dir/proxy-truststore.p12" "$dir/proxy.cer"
"$keytool" -genkeypair -noprompt -alias proxy -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=Local HTTPS proxy stand-in" -ext "SAN=$san" \
  -storetype PKCS12 -keystore "$dir/proxy-keystore.p12" -storepass "$pass" -keypass "$pass"
"$keytool" -exportcert -noprompt -alias proxy -keystore "$dir/proxy-keystore.p12" -storepass "$pass" \
  -file "$dir/proxy.cer"
"$keytool" -importcert -noprompt -alias proxy -file "$dir/proxy.cer" \
  -storetype PKCS12 -keystore "$dir/proxy-truststore.p12" -storepass "$pass"
rm -f "$dir/proxy.cer"
