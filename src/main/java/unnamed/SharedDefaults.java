/*
 * Holds one shared ChannelFactory built from 0 and BaseSpec.DEFAULT.
 */
package unnamed;

public abstract class SharedDefaults {

    public static final ChannelFactory defaultSpec = new ChannelFactory(0, BaseSpec.DEFAULT);

}
