// Stand-in for Firebase's Kotlin entry point (firebase-common-ktx), not served here: the receiver
// of the analytics and remote config extensions.
package com.google.firebase.ktx

object Firebase
