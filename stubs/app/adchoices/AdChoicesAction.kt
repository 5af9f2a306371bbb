// Stands for an ad SDK's AdChoices menu option (myTarget-style, not served): its title and the
// page it opens.
package app.adchoices

class AdChoicesAction(val title: String, val url: String?)
