package platform

/**
 * Base class of the platform compatibility helpers.
 */
public open class CompatBase
