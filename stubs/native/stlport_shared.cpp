// Stand-in for the Android NDK's C++ runtime libstlport_shared.so, which CryptoInterface loads first.
// On this machine libsecurity.so uses the system's libstdc++, so this library is empty.
