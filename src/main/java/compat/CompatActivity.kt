package compat

import androidx.appcompat.app.AppCompatActivity

typealias CompatActivity = AppCompatActivity
