package xml;

import org.simpleframework.xml.strategy.TreeStrategy;

/**
 * The Simple XML strategy the stream (SMIL) readers build their Persister with: the library's
 * tree strategy, which binds each element to the declared class of its field.
 */
public class SimpleXmlStrategy extends TreeStrategy {
}
