package binding

import androidx.viewbinding.ViewBinding

typealias BindingBase = ViewBinding
