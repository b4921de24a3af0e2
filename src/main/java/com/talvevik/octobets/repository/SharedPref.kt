/*
 * Wraps a private SharedPreferences file that stores boolean flags for paid tiers. One editor is
 * created in init and shared by the setters, while readSemiPro reads the subscription key and
 * returns false if it has never been written.
 */
package com.talvevik.octobets.repository

import android.content.Context
import android.content.SharedPreferences

class SharedPref (var context: Context) {
    private val sharedPrefFile="com.octobets.octobets.payprefs"
    private var mPreferences : SharedPreferences
    val editor: SharedPreferences.Editor
    init
    {   mPreferences=context.getSharedPreferences(sharedPrefFile, Context.MODE_PRIVATE)
        editor=mPreferences.edit()
    }
    fun setSemiProUser(b: Boolean){
     editor.putBoolean("subscription",b)
     editor.apply()
     editor.commit()
    }
    fun setProUser(b:Boolean){
        editor.putBoolean("prouser",b)

    }
    fun readSemiPro():Boolean{
        return  mPreferences.getBoolean("subscription",false)
    }
}
