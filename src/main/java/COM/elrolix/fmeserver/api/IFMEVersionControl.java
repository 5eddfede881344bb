/*
 * Declares a version control setting, made of a remote URL and an enabled flag.
 */
package COM.elrolix.fmeserver.api;

public interface IFMEVersionControl extends IEncodable {
    String getRemoteUrl();

    boolean isEnabled();
}
