#!/bin/bash
# Links the app's res/ with the AARs' res/ (aapt v1, API-29 framework-res). Runs gen-public.py first so that every
# name R.java declares and res/ holds keeps its id. Output: target/aapt/resources.ap_ (binary resources for
# Robolectric), target/generated-sources/r/**/R.java (final constants: the app R plus one R per library package),
# target/aapt/R.txt.
set -e
cd "$(dirname "$0")/.."
OUT=${1:-target}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
[ -f libs/res-dirs.txt ] || tools/prepare-libs.sh
python3 tools/gen-public.py
mkdir -p $OUT/aapt $OUT/generated-sources/r
S=(-S src/main/res); while read -r d; do S+=(-S "$d"); done < libs/res-dirs.txt
EXTRA=$(paste -sd: libs/extra-packages.txt)
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)  # assets go into the APK (WebView pages)
aapt package -f -m --auto-add-overlay ${AAPT_EXTRA:-} \
  -M src/main/AndroidManifest.xml "${S[@]}" "${A[@]}" -I "$FW" \
  -J $OUT/generated-sources/r -F $OUT/aapt/resources.ap_ \
  --extra-packages "$EXTRA" --output-text-symbols $OUT/aapt
echo "aapt: $(find $OUT/generated-sources/r -name R.java | wc -l) R classes, $(du -h $OUT/aapt/resources.ap_ | cut -f1) resources.ap_"
