#!/usr/bin/env bash
# Puts the unpacked AARs' classes into target/classes, and compiles the app's resources with the unpacked AARs' resources through Debian's aapt (v1):
# writes the R classes to target/generated-sources/r, the resource package to target/app.ap_, and
# the file through which Robolectric finds them. Run by Maven in the generate-sources phase.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install android-framework-res" >&2; exit 1; }

# The AARs, unpacked; their classes (and libs/*.jar) on every class path through target/classes.
if [ ! -f "$T/classes/.aar-classes" ]; then
  rm -rf "$T/aar-x"; mkdir -p "$T/classes" "$T/aar-x"
  for a in "$T"/aar/*.aar; do
    n=$(basename "$a" .aar); n=${n%-*}
    unzip -qo "$a" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$T/aar-x/$n" 2>/dev/null || true
  done
  for j in "$T"/aar-x/*/classes.jar "$T"/aar-x/*/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$T/classes"
  done
  touch "$T/classes/.aar-classes"
fi

# The AARs' resources, fixed where aapt v1 stops: copies under target/aar-res.
if [ ! -f "$T/aar-res/.done" ]; then
  rm -rf "$T/aar-res"; mkdir -p "$T/aar-res/ids/values"
  for d in "$T"/aar-x/*/; do
    n=$(basename "$d")
    [ -d "$d/res" ] || continue
    cp -r "$d/res" "$T/aar-res/$n"
    find "$T/aar-res/$n" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
  done
  { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
    { grep -rhoE '@id/[A-Za-z0-9_]+' "$T"/aar-res/*/layout* 2>/dev/null || true; } | sed 's#@id/##' | sort -u |
      sed 's#.*#  <item type="id" name="&"/>#'
    echo '</resources>'; } > "$T/aar-res/ids/values/aar_ids.xml"
  touch "$T/aar-res/.done"
fi

packages=com.config:com.norlevan:com.helper:com.pdfviewer:com.ytplayer:com.landelio:gk.mokerlib.paid
res_args=()
for d in "$T"/aar-x/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] && packages="$packages:$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  [ -d "$T/aar-res/$n" ] && res_args+=(-S "$T/aar-res/$n")
done
asset_args=()
[ -d src/main/assets ] && asset_args=(-A src/main/assets)

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -S "$T/aar-res/ids" "${asset_args[@]}" -I "$FW" \
  -F "$T/app.ap_" --custom-package gk.gkcurrentaffairs --extra-packages "$packages"

# Robolectric reads this from the test class path.
mkdir -p "$T/test-classes/com/android/tools"
{ echo "android_resource_apk=$T/app.ap_"
  echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml"
  echo "android_custom_package=gk.gkcurrentaffairs"
  [ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets"
  true; } > "$T/test-classes/com/android/tools/test_config.properties"
