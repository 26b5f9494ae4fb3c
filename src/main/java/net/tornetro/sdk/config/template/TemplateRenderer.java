package net.tornetro.sdk.config.template;

/**
 * Fills the placeholders of a URL template.
 */
public interface TemplateRenderer {
    String format(String template);
}
