#!/usr/bin/env bash
# Unpacks the AndroidX AARs (classes.jar into target/classes, res/ for aapt), runs aapt 1 to make R and
# the resource apk, writes the libraries' R classes and Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
target=$root/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/aar-res" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
resdirs=()
packages=()
# the library R packages whose resource names were shortened: each one's resources carry its prefix (build/library_r.py)
libraries=(com.welrovan.theme=theme com.welrovan.sidebar=sidebar com.welrovan.controlcenter=controlcenter
           com.calvetec.battery=battery com.example.search=search com.garnolia.ad=ad com.weather.widget=weather
           com.solririo.preferencelib=preferencelib)
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" classes.jar AndroidManifest.xml 'res/*' -d "$dir" 2>/dev/null || true
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
    # aapt 1 rejects <id name="x"/> in values: write it as an item
    [ -d "$dir/res" ] && find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    resdirs+=(-S "$dir/res")
    packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# the app's assets (src/main/assets) go into the resource apk, where Robolectric reads them
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
python3 build/library_r.py "$target/generated-sources/r/com/model/s10/launcher/R.java" "$target/generated-sources/r" "${libraries[@]}"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.model.s10.launcher
PROPS
