/*
 * Password-reset requests go to the server through the shared channel. Each method builds a
 * request message named for its action, appends its arguments, and passes it to genericRequest.
 * Where a method returns something, it reads a boolean or a password reset object from the
 * response. The resource helper is used only to build the error text when resetPassword gets a
 * null password. Both helpers come from the package-private constructor and are held for the
 * object's life.
 */
package COM.elrolix.fmeserver.api;

//! Implementation of IFMEPasswordResetManager
/*! See IFMEPasswordResetManager for API notes.
*/
public class FMEPasswordResetManager implements IFMEPasswordResetManager, IFMEServerMessageConstants
{
	//!
	//! Package-private ctor.
	//!
	//! \param[in] resourceHelper A FMEServerResourceHelper.
	//! \param[in] channelHelper The channel used to send requests.
	//!
	FMEPasswordResetManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper)
	{
		resourceHelper_ = resourceHelper;
		channelHelper_ = channelHelper;
	}

	//! \copydoc IFMEPasswordResetManager::enablePasswordReset
	@Override
	public void enablePasswordReset(boolean enable) throws FMEServerException
	{
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORDRESET_ENABLE");
		request.appendBool("passwordResetIsEnabled", enable);
		channelHelper_.genericRequest(request);
	}

	//! \copydoc IFMEPasswordResetManager::emailPasswordReset
	@Override
	public void emailPasswordReset(String username) throws FMEServerException
	{
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORDRESET_EMAIL");
		request.appendString("userAccountNameCaseInsensitive", username);
		channelHelper_.genericRequest(request);
	}

	//! \copydoc IFMEPasswordResetManager::resetPassword
	@Override
	public boolean resetPassword(String username, String newPassword) throws FMEServerException
	{
		// The null check runs before any request is built, so nothing is sent without a new
		// password; the username is passed on unchecked.
		if (newPassword == null)
		{
			throw new FMEServerException(resourceHelper_.getMessage("QSInvalidParameter", "newPassword", null));
		}

		// The token is taken from the channel's current server connection info at call time and
		// sent with the username and new password.
		String token = channelHelper_.getServerConnectionInfo().getToken();

		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORDRESET_RESET");
		request.appendString("userAccountName", username);
		request.appendString("userToken", token);
		request.appendString("userAccountPasswordNew", newPassword);

		// The caller gets the boolean from the server's response rather than an exception for a
		// reset the server did not apply.
		return channelHelper_.genericRequest(request).getBoolean();
	}

	//! \copydoc IFMEPasswordResetManager::isPasswordResetEnabled
	@Override
	public boolean isPasswordResetEnabled() throws FMEServerException
	{
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORDRESET_IS_ENABLED");
		return channelHelper_.genericRequest(request).getBoolean();
	}

	//! \copydoc IFMEPasswordResetManager::getPasswordReset
	@Override
	public IFMEPasswordReset getPasswordReset() throws FMEServerException
	{
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORDRESET_GET");
		return channelHelper_.genericRequest(request).getPasswordReset();
	}

	//! \copydoc IFMEPasswordResetManager::updatePasswordReset
	@Override
	public void updatePasswordReset(IFMEPasswordReset passwordReset) throws FMEServerException
	{
		IFMEServerRequestMessage request = channelHelper_.createRequestMessage("PASSWORDRESET_UPDATE");
		// The whole object goes in one appended field, unlike the other requests, which send
		// single strings or booleans.
		request.append("passwordResetObject", passwordReset);
		channelHelper_.genericRequest(request);
	}

	//!
	//! Internal helper class.
	//!
	private IFMEServerChannel channelHelper_;

	//!
	//! Internal helper class.
	//!
	private FMEServerResourceHelper resourceHelper_;
}
