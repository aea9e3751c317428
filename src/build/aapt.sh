#!/usr/bin/env bash
# Compiles the app's res/ plus every unpacked AAR's res/ with Debian's aapt (v1, Android 10).
# usage: aapt.sh <basedir> <target dir> [extra app package ...]   (the app package comes from the manifest)
# needs:  apt-get install aapt android-framework-res
# inputs: <target>/aars/aars.txt ("<package> <unpacked aar dir>" per line, written by android-prepare.groovy)
# output: <target>/generated-sources/r/**/R.java  (app package + extra packages + every AAR package, same ids)
#         <target>/android/resources.ap_          (the resource apk Robolectric loads)
set -euo pipefail
base=$1; target=$2; shift 2
framework=/usr/share/android-framework-res/framework-res.apk   # API 29; aapt v1 cannot read the SDK 35 arsc in android-all
gen=$target/generated-sources/r
out=$target/android
rm -rf "$gen"; mkdir -p "$gen" "$out"

res_dirs=(-S "$base/src/main/res")     # first -S wins on duplicates: app before libraries
packages=("$@")
while read -r pkg dir; do
  packages+=("$pkg")
  [ -d "$dir/res" ] || continue
  # the old support library repeats androidx's resources with other attr formats: its R comes from androidx's
  case "$dir" in */com.android.support_*) continue ;; esac
  # aapt2-only syntax that aapt v1 rejects, rewritten in the unpacked copies:
  #  - <id name="x"/> shorthand                      -> <item type="id" name="x"/>
  #  - format="..." on a reference to an android: attr  (constraintlayout: "has already been defined")
  #  - android:lStar (API 31) is unknown to the API 29 framework-res: make it a local attr named android_lStar,
  #    so that the field R.styleable.ColorStateListItem_android_lStar (read by androidx.core) still exists
  find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
  res_dirs+=(-S "$dir/res")
done < "$target/aars/aars.txt"

extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" "${res_dirs[@]}" "${assets[@]}" \
  -J "$gen" --extra-packages "$extra" \
  -F "$out/resources.ap_"
echo "aapt.sh: $(find "$gen" -name R.java | wc -l) R.java files, $(du -h "$out/resources.ap_" | cut -f1) resource apk"
