#!/bin/bash
# Unpacks the AARs that Maven copied to <target>/aar: their classes (classes.jar, libs/*.jar) go to
# <target>/classes, where javac and surefire see them, and their res/ go with src/main/res to Debian's
# aapt, which makes one R for the app, its modules and every AAR package, and the resource package
# that Robolectric reads. com.cyrotor.reservation.R2 (ButterKnife's copy) is made from that R.
set -e
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r"
RES=(-S src/main/res)
PKGS=(com.cyrotor.centalineclub.common com.cyrotor.reservation)
for aar in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -f "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA "$T"/classes/META-INF/MANIFEST.MF
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$T/generated-sources/r" -F "$T/resources.ap_"
R=$T/generated-sources/r/com/cyrotor/reservation
sed 's/public final class R {/public final class R2 {/' "$R/R.java" > "$R/R2.java"
