package helper

/** The view helper MainApplication installs in util.ViewUtil at start. */
class ViewHelper
