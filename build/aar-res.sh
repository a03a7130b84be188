#!/usr/bin/env bash
# Turns the build's AARs into what javac, surefire and Robolectric need.  Run by exec-maven-plugin
# in generate-sources, from the project's base directory, after maven-dependency-plugin wrote the
# paths of every AAR dependency to target/aar-files.txt.  It
#   1. unpacks each AAR to target/aars/NN-<artifact>-<version>/,
#   2. unzips its classes.jar and libs/*.jar into target/classes (Maven puts no AAR on a class
#      path; target/classes is on the compile, test and Robolectric class paths),
#   3. runs Debian's aapt once over src/main/res plus every AAR's res/, writing R.java for the app
#      and for each library with a non-empty R.txt (one id space) and target/resources.ap_ for
#      Robolectric.  The support library's res/ (OneSignal's) is left out: its attrs clash with
#      AndroidX's of the same names, which then give its R classes,
#   4. writes com/android/tools/test_config.properties into target/test-classes.
# Usage: bash build/aar-res.sh <app package> [<build folder>, target by default]
set -euo pipefail

PKG=${1:?usage: aar-res.sh <app package>}
T=${2:-target}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aar-res: no aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "aar-res: no $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

ASSETS=() ; [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
RES=() ; LIBPKGS=() ; n=0
IFS=: read -r -a FILES < "$T/aar-files.txt" || true   # the file has no final newline
for aar in "${FILES[@]}"; do
  case "$aar" in *.aar) ;; *) continue ;; esac
  n=$((n + 1))
  d="$T/aars/$(printf %02d $n)-$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  case "$aar" in
    */com/android/support/*) ;;
    *) if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi ;;
  esac
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then ASSETS+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ]; then
    LIBPKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF"
EXTRA=$(IFS=:; printf '%s\n' "${LIBPKGS[@]}" | sort -u | paste -sd:)

# -S: the first directory wins a clash, so the app's res/ overrides the libraries';
# --auto-add-overlay lets the later ones add resources.  -I: API 29's framework-res.apk.
"$AAPT" package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_custom_package=$PKG
EOT
echo "aar-res: $n AARs, ${#LIBPKGS[@]} library R classes, $T/resources.ap_"
