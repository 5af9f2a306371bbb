package app.databinding

typealias ItemBinding = databinding.ItemBinding
