package agent

/** Which client a user agent string speaks for: the REST API or the web UI. */
enum class UserAgentType {
    REST,
    WEBUI;

    /** The label that the user agent string carries for this client. */
    fun label(): String = name
}
