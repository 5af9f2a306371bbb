/*
 * Each invoke() builds a new Renderer; instance holds one shared factory.
 */
package ads.core

internal class RendererFactory : () -> Renderer {

    override fun invoke() = Renderer()

    companion object {

        val instance = RendererFactory()
    }
}
