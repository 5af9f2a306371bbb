package bindings

/** The feedback screen's binding, under the name the send click imports. */
typealias FeedbackBinding = databinding.FeedbackBinding
