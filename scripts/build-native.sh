#!/bin/bash
# Builds the native libraries that CryptoInterface loads into target/native (surefire's java.library.path).
set -e
cd "$(dirname "$0")/.."
mkdir -p target/native
jdk=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
if [ src/main/cpp/security.cpp -nt target/native/libsecurity.so ]; then
  g++ -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" src/main/cpp/security.cpp -lcryptopp -o target/native/libsecurity.so
fi
if [ stubs/native/stlport_shared.cpp -nt target/native/libstlport_shared.so ]; then
  g++ -shared -fPIC stubs/native/stlport_shared.cpp -o target/native/libstlport_shared.so
fi
ln -sf "$(g++ -print-file-name=libcryptopp.so)" target/native/libcryptopp.so
