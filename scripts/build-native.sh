#!/bin/bash
# Builds the native libraries that CryptoInterface loads into target/native (surefire's java.library.path).
set -e
cd "$(dirname "$0")/.."
mkdir -p target/native
