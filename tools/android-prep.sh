#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied (it puts no AAR on a class path) and has
# Debian's aapt make R.java and the resources apk that Robolectric loads.
#   $1 project dir, $2 build dir (target)
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
work=$out/aar-unpacked; gen=$out/generated-sources/r
rm -rf "$work" "$gen"; mkdir -p "$work" "$gen" "$out/classes" "$out/test-classes"
res_args=(); pkgs=()
unpack() { # aar, classes dir, keep res?
  local aar=$1 dest=$2 name d
  name=$(basename "$aar" .aar); d=$work/$name
  mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$dest"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$dest"; done
  if [ "$3" = res ] && [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$out"/aar/main/*.aar; do [ -f "$a" ] && unpack "$a" "$out/classes" res; done
for a in "$out"/aar/test/*.aar; do [ -f "$a" ] && unpack "$a" "$out/test-classes" nores; done
[ -d "$base/stubs/res" ] && res_args=(-S "$base/stubs/res" "${res_args[@]}")
[ -f "$base/stubs/extra-packages" ] && pkgs+=($(cat "$base/stubs/extra-packages"))
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -I "$fw" -J "$gen" -F "$out/resources.apk" \
  "${assets[@]}" ${extra:+--extra-packages "$extra"}
