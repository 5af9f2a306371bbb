package databinding

typealias ShareBinding = bindings.ShareBinding
