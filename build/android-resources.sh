#!/usr/bin/env bash
# The Android build steps that Maven has no plugin for here (run by exec-maven-plugin in generate-sources):
# 1. src/main/java less the excluded sources (pom property excluded.sources) -> target/src-main
# 2. each AAR's classes.jar (+ libs/*.jar) onto the class paths (target/classes), its res/ to aapt
# 3. res/values/public.xml pins every shipped resource at the id that the committed R.java files give
# 4. aapt: resources.ap_ for Robolectric and the R classes the commit lacks
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_EXTRA_PACKAGES="com.norbelio.func_ucrop com.tornetec.besttimer.pluginwidget"
COMMITTED_R="com/norbelio/mistakebook com/norbelio/common com/norbelio/lib_capture_pic com/norbelio/lib_permission"

rm -rf $T/src-main && mkdir -p $T/src-main && cp -a src/main/java/. $T/src-main/
for f in ${EXCLUDED_SOURCES:-}; do rm -f "$T/src-main/$f"; done

rm -rf $T/aar && mkdir -p $T/aar $T/classes
RES=(); PKGS=($APP_EXTRA_PACKAGES)
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar); mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    # aapt(1) reads neither <id name=".."/> nor a format on android: attrs
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
    RES+=(-S "$d/res"); PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  fi
done

python3 build/public-ids.py

mkdir -p $T/aapt $T/generated-sources/aapt
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  -I $FRAMEWORK --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -J $T/generated-sources/aapt -F $T/aapt/resources.ap_
for p in $COMMITTED_R; do rm -f "$T/generated-sources/aapt/$p/R.java"; done
