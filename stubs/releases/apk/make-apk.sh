#!/usr/bin/env bash
# Rebuilds the stub server's update APK: a code-less package com.obretec.app 24 / 0.5.0-alpha.16 with
# one empty native library per ABI, signed (v1) with a throwaway key. The server reads its hashes from it.
set -euo pipefail
cd "$(dirname "$0")"
out=../v0.5.0-alpha.16/ObreTec-0.5.0-alpha.16.apk
work=$(mktemp -d); trap 'rm -rf "$work"' EXIT
aapt package -f -M AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F "$work/app.apk"
for abi in arm64-v8a armeabi-v7a; do mkdir -p "$work/lib/$abi"; : > "$work/lib/$abi/libstub.so"; done
(cd "$work" && zip -q -X app.apk lib/*/libstub.so)
keytool -genkeypair -keystore "$work/k.jks" -storepass stubpass -keypass stubpass -alias stub -keyalg RSA -keysize 2048 \
  -validity 36500 -dname CN=ObreTec-stub -noprompt
jarsigner -keystore "$work/k.jks" -storepass stubpass "$work/app.apk" stub >/dev/null
cp "$work/app.apk" "$out"
