#!/bin/bash
# Build step (run by pom.xml in generate-sources): puts the AARs' classes on the classpath and makes R with
# Debian's aapt, as Android's own build does.
#   1. each AAR (copied into target/aars) is unzipped beside it; its classes.jar and libs/*.jar go into
#      target/classes.
#   2. the AARs' res folders are merged with src/main/res; aapt writes R.java for com.syrino.android
#      (a source of the compile), and rjava.py one for each library package (compiled here into
#      target/classes).
#   3. unless $2 is false: the packaged resources (target/resources.ap_) and the test_config.properties
#      through which Robolectric loads them.
# Debian's aapt is API 29's: libres.py writes each library's res in a form that it reads.
set -euo pipefail
target=$1 package=${2:-true}
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes"
exec 9>"$target/resources.lock" && flock 9   # builds side by side in one tree take turns here
stamp=$target/classes/.aar-classes
if [ ! -e "$stamp" ] || [ -n "$(find "$aars" -maxdepth 1 -name '*.aar' -newer "$stamp" -print -quit)" ]; then
  for f in "$aars"/*.aar; do
    d=${f%.aar}/
    rm -rf "$d" && unzip -qo "$f" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$target/classes"; fi
    done
  done
  touch "$stamp"
fi

libres=$target/libres
if [ ! -e "$libres/.done" ] || [ -n "$(find "$aars" "$(dirname "$0")/libres.py" -maxdepth 1 \( -name '*.aar' -o -name libres.py \) -newer "$libres/.done" -print -quit)" ]; then
  rm -rf "$libres"
  mkdir -p "$libres"
  for f in "$aars"/*.aar; do
    d=${f%.aar}
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
    echo "$(basename "$d") $(python3 "$(dirname "$0")/libres.py" "$d" "$libres/$(basename "$d")")" >> "$libres/libs.txt"
  done
  touch "$libres/.done"
fi
res_args=(-S "$base/src/main/res")
libs=()
while read -r name pkg; do
  res_args+=(-S "$libres/$name")
  if [ -f "$aars/$name/R.txt" ]; then libs+=("$pkg=$aars/$name/R.txt"); fi
done < "$libres/libs.txt"

out=$target/r
rm -rf "$out"
mkdir -p "$out/src" "$target/generated-sources/r"
apk_args=()
[ "$package" = true ] && apk_args=(-F "$target/resources.ap_")
[ "$package" = true ] && [ -d "$base/src/main/assets" ] && apk_args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" --output-text-symbols "$out" \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" "${apk_args[@]}" 2>&1 |
  { grep -v 'nothing matches overlay file' || true; }

# library R classes (each with its own names): compiled only when they change
python3 "$(dirname "$0")/rjava.py" "$out/R.txt" "$out/src" "${libs[@]}"
sum=$(find "$out/src" -name R.java -print0 | sort -z | xargs -0 cat | sha1sum | cut -d' ' -f1)
if [ "$(cat "$target/classes/.lib-r" 2>/dev/null)" != "$sum" ]; then
  find "$out/src" -name R.java > "$out/files"
  javac -nowarn -encoding UTF-8 --release 17 -d "$target/classes" @"$out/files"
  echo "$sum" > "$target/classes/.lib-r"
fi

if [ "$package" = true ]; then
  cfg=$target/test-classes/com/android/tools
  mkdir -p "$cfg"
  cat > "$cfg/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.syrino.android
android_merged_assets=$base/src/main/assets
EOF
fi
