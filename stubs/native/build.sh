#!/usr/bin/env bash
# Builds the stand-in for FME's fme_webservices_java (libfme_webservices_java.so) with gcc.
# Usage: build.sh [output folder, default target/native] [JDK home, default $JAVA_HOME or the javac on PATH]
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:-target/native}"
jdk="${2:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}"
mkdir -p "$out"
gcc -shared -fPIC -O2 -Wall -I"$jdk/include" -I"$jdk/include/linux" \
    -o "$out/libfme_webservices_java.so" "$here/fme_webservices_java.c"
