#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar: their classes go to target/classes, their
# res/ (with three rewrites that Debian's aapt 1 needs) to aapt, which links them with
# src/main/res into target/resources.ap_ and writes R for the app and every R package the code uses.
# Last, it writes the config that points Robolectric at those binary resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
U=$T/aar-unpacked
rm -rf "$U" "$T/generated-sources/r"
mkdir -p "$U" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

# R packages that the code imports besides the manifest's own
pkgs=com.lorvalor.android.articles:com.evrerel.flagship.features.posttv:com.sollario.reader_sdk:com.sollario.readerui:com.lorvalor.android.sections:com.evrerel.view:com.dorbeza:selnevel.loading.skeleton:com.selrator.maincontroller:com.soldebex.pdf.tools:com.ixtania.onesignal
res=()
for aar in "$T"/aar/*.aar; do
  d=$U/$(basename "$aar" .aar)
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # macros (material) are inlined where they are used, then dropped
    # (an AAR whose res has no values folder, such as firebase-common's raw-only res, yields no macros)
    macros=$(cat "$d"/res/values*/*.xml 2>/dev/null | perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' || true)
    # API 30+ qualifiers need a newer framework than aapt links against; a forward @id in a layout needs @+id
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path "*/layout*" -name "*.xml" -print0 | xargs -0 -r perl -pi -e 's/="\@id\//="\@+id\//g'
    find "$d/res" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<id name="([^"]+)"\s*><\/id>/<item type="id" name="$1"\/>/g;
      s/<macro name="[^"]+">[^<]*<\/macro>//g;
      s/<attr format="[^"]*" name="(android:[^"]+)"\s*\/>/<attr name="$1"\/>/g;
      s/<attr name="(android:[^"]+)" format="[^"]*"\s*\/>/<attr name="$1"\/>/g;
      s/<attr name="android:lStar"\s*\/>/<attr name="android_lStar" format="float"\/>/g;
      s/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/<item type="dimen" format="fraction" name="$1">$2<\/item>/g;'
    if [ -n "$macros" ]; then
      while IFS=$'\t' read -r m v; do
        { grep -rl "@macro/$m\b" "$d/res" || true; } | xargs -r perl -pi -e "s|\@macro/\Q$m\E\b|$v|g"
      done <<< "$macros"
    fi
    res+=(-S "$d/res")
    p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")
    [ -n "$p" ] && pkgs=$pkgs:$p
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"

app=$(perl -ne 'print $1 if /package="([^"]+)"/' src/main/AndroidManifest.xml)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$app
PROPS
