#!/bin/bash
# Unpacks the AAR libraries that Maven copied into target/aar (classes into target/classes, res to aapt)
# and makes R.java and the resource table (target/app.ap_) with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r
RES=(-S src/main/res)
PKGS=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  done
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && PKGS+=("$pkg")
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml "${RES[@]}" ${EXTRA:+--extra-packages $EXTRA} \
  -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_
