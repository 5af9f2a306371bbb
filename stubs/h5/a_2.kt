// Stand-in for the Vungle mediation adapter's factory of SDK objects (h5.a_2, as its callers name
// it); the app-open load builds its ad directly, so nothing is called on it.
package h5

class a_2
