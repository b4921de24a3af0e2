// Stands in for Firebase's Kotlin entry point (firebase-common-ktx), to which the extensions attach.
package com.google.firebase.ktx

object Firebase
