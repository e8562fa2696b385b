#!/usr/bin/env bash
# Links the app's resources with every AAR's through Debian's aapt, compiles the generated R classes,
# puts the AARs' classes on the class path and tells Robolectric where the resource package is.
# Usage: scripts/resources.sh <build dir> <framework-res.apk>
set -euo pipefail
out=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
gen=$out/generated-sources/r
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools" "$gen"
resdirs=() packages=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar) dir=$out/aar/$name
  case $name in monitor-*|espresso-*) classes=$out/test-classes ;; *) classes=$out/classes ;; esac
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    # aapt v1 rejects <id name="x"/>
    [ -f "$dir/res/values/values.xml" ] && sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' "$dir/res/values/values.xml"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*' 2>/dev/null || true
  fi
  [ "$classes" = "$out/classes" ] || continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${resdirs[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I "$framework" "${assets[@]}" -F "$out/app.ap_"
javac -nowarn -d "$out/classes" $(find "$gen" -name R.java)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=br.mivelio.curriculoprofissionalfacil
PROPS
