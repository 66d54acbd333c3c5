#!/usr/bin/env bash
# Makes what the JVM running the app needs to reach the server stand-in (stubs/server) by the host
# names the code names: a hosts file mapping each *.example host to 127.0.0.1 (for
# -Djdk.net.hosts.file), and a self-signed certificate whose SubjectAltName lists each host, in a
# key store for the stand-in and a trust store for the app.
# Usage: stub-server.sh <target dir>
set -euo pipefail
out="$1/stub-server"
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out"

hosts=$(grep -rhoE 'https?://[a-z0-9.-]+\.example' "$base/src/main/java" | sed 's|.*://||' | sort -u)
{
  echo "127.0.0.1 localhost"
  for host in $hosts; do echo "127.0.0.1 $host"; done
} > "$out/hosts.new"
if [ -f "$out/server.p12" ] && cmp -s "$out/hosts.new" "$out/hosts"; then
  rm "$out/hosts.new"
  exit 0
fi
mv "$out/hosts.new" "$out/hosts"

san=$(for host in $hosts; do printf 'dns:%s,' "$host"; done)
san=${san%,}
rm -f "$out/server.p12" "$out/truststore.p12" "$out/server.crt"
keytool -genkeypair -alias stub-server -keyalg RSA -keysize 2048 -validity 3650 \
  -dname "CN=stub-server" -ext "SAN=$san" \
  -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
keytool -exportcert -alias stub-server -keystore "$out/server.p12" -storetype PKCS12 \
  -storepass changeit -rfc -file "$out/server.crt"
keytool -importcert -noprompt -alias stub-server -file "$out/server.crt" \
  -keystore "$out/truststore.p12" -storetype PKCS12 -storepass changeit
