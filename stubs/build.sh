#!/bin/bash
# Part of the stand-in for the native optimizer library (see README): builds stubs/native/standin.c
# into the shared library that Env and Task load, under the name Env.java computes on Linux.
# Usage: build.sh TARGET_DIR (Maven's target folder, holding native/include from javac -h).
set -e
cd "$(dirname "$0")/.."
target=$1
name=$(sed -n 's/^ *name = "\(.*\)";.*/\1/p' src/main/java/privelix/Env.java)
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
md=$(dirname "$(find "$jdk/include" -name jni_md.h | head -1)")
gcc -shared -fPIC -O2 -Wall -Werror -I"$jdk/include" -I"$md" -I"$target/native/include" \
    stubs/native/standin.c -o "$target/classes/lib$name.so"
