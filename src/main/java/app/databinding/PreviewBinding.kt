package app.databinding

typealias PreviewBinding = databinding.PreviewBinding
