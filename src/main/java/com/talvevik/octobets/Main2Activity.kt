/*
 * Hosts the app's navigation drawer and toolbar around a single navigation host. onCreate connects
 * the toolbar, the drawer and the NavigationView to the same NavController. onCreate also fills
 * appBarConfiguration, which onSupportNavigateUp reads later, so onCreate must run first.
 */
package com.talvevik.octobets

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import com.google.android.material.navigation.NavigationView

class Main2Activity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main2)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // This must come before setupActionBarWithNavController, which updates the title and
        // button of the support action bar set here.
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
                setOf(
                    R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_contact, R.id.nav_vip
                )
            )
            .setOpenableLayout(drawerLayout)
            .setFallbackOnNavigateUpListener { false}
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // At one of the five top-level destinations this opens the drawer, and elsewhere it pops
        // the back stack. The activity's default up handling runs only when that does nothing.
        return navController.navigateUp(appBarConfiguration) || super.onSupportNavigateUp()
    }

}
