// Stand-in for an ad-SDK banner's link: the deep-link action it runs, or else the URL it opens.
package links

class LinkHolder(val action: Any?, val url: Any?)
