#!/bin/bash
# Prepares the Android libraries for the Maven build (no Gradle/AGP here):
#  - fetches every artifact of tools/android-libs.txt (the AndroidX/Material graph, resolved once, explicit versions)
#    non-transitively with mvn dependency:get
#  - unpacks each AAR to libs/aar/<name>/ and rewrites its res/ for aapt v1 (tools/normalize.py)
#  - merges the classes into libs/android-libs.jar (androidx.test ones into libs/android-test-libs.jar)
#  - writes libs/res-dirs.txt (aapt -S folders) and libs/extra-packages.txt (aapt --extra-packages)
set -e
cd "$(dirname "$0")/.."
M2=${M2_REPO:-$HOME/.m2/repository}
rm -rf libs && mkdir -p libs/aar libs/classes libs/test-classes
grep -v '^#' tools/android-libs.txt | grep . | cut -d: -f1-4 | \
  xargs -P 8 -I{} sh -c 'mvn -q -B dependency:get -Dartifact={} -Dtransitive=false >/dev/null || { echo "failed: {}"; exit 255; }'
while IFS=: read -r g a v t; do
  [ -z "$g" ] && continue
  f=$M2/${g//.//}/$a/$v/$a-$v.$t
  out=libs/classes; case $g in androidx.test*) out=libs/test-classes;; esac
  if [ "$t" = aar ]; then
    d=libs/aar/$a-$v; mkdir -p $d && (cd $d && unzip -q -o $f)
    [ -f $d/classes.jar ] && (cd $out && unzip -q -o ../../$d/classes.jar -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' '*module-info.class' 2>/dev/null || true)
    for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $out && unzip -q -o ../../$j -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' '*module-info.class' 2>/dev/null || true); done
  else
    (cd $out && unzip -q -o $f -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/MANIFEST.MF' '*module-info.class' 2>/dev/null || true)
  fi
done < <(grep -v '^#' tools/android-libs.txt | grep .)
python3 tools/normalize.py libs/aar/*/res
: > libs/res-dirs.txt; : > libs/extra-packages.txt
for d in libs/aar/*; do
  if [ -d $d/res ] && [ -n "$(find $d/res -type f | head -1)" ]; then
    echo "$PWD/$d/res" >> libs/res-dirs.txt
    grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2 >> libs/extra-packages.txt
  fi
done
(cd libs/classes && jar cf ../android-libs.jar .)
(cd libs/test-classes && jar cf ../android-test-libs.jar .)
rm -rf libs/classes libs/test-classes
echo "res dirs: $(wc -l < libs/res-dirs.txt); android-libs.jar: $(du -h libs/android-libs.jar | cut -f1)"
