package COM.elrolix.fmeserver.api;

import java.util.Optional;

import org.dom4j.Element;

//! Implementation of the IFMEPasswordReset interface.
public class FMEPasswordReset implements IFMEPasswordReset, IFMEServerMessageConstants
{
	//!
	//! Creates a password reset object; a null publicUrl leaves it empty.
	//!
	public FMEPasswordReset(boolean isEnabled, String publicUrl, String emailSubject)
	{
		isEnabled_ = isEnabled;
		// With a null publicUrl the field keeps its "" default. emailSubject is stored as given,
		// even when null.
		if (publicUrl != null)
		{
			publicUrl_ = publicUrl;
		}
		emailSubject_ = emailSubject;
	}

	//!
	//! Takes a populated PASSWORDRESET node and creates a FMEPasswordReset
	//! out of it.
	//!
	//! \param[in] node The PASSWORDRESET node that came from FME Server.
	//!
	//! \return A new FMEPasswordReset object.
	//!
	//! \note It is kept private for now... the FME Server Manager API will
	//! create objects internally.
	//!
	private FMEPasswordReset(Element node)
	{
		// Boolean.valueOf accepts "true" in any case; a missing or other value gives false. Unlike
		// the public constructor, a missing publicurl leaves null here, not "".
		isEnabled_ = Boolean.valueOf(node.attributeValue("isenabled"));
		publicUrl_ = node.attributeValue("publicurl");
		emailSubject_ = node.attributeValue("emailsubject");
	}

	//!
	//! Takes a object and adds it to a given XML parent node.
	//!
	//! \param[in] passwordReset A password reset object.
	//! \param[in] root The root of the place to which a node will be added.
	//!
	//! \return The new PASSWORDRESET element is returned.
	//!
	public static Element addElement(IFMEPasswordReset passwordReset, Element root)
	{
		Element elem = root.addElement("PASSWORDRESET");
		// Written as "true"/"false", the form the node constructor reads back.
		elem.addAttribute("isenabled", String.valueOf(passwordReset.isEnabled()));
		elem.addAttribute("publicurl", passwordReset.getPublicUrl());
		elem.addAttribute("emailsubject", passwordReset.getEmailSubject());
		return elem;
	}

	//!
	//! Extracts the password reset node (<PASSWORDRESET></PASSWORDRESET>) from
	//! the given XML node
	//!
	//! \param[in] taskNode An XML node that may contain a PASSWORDRESET child.
	//!
	//! \return A populated FMEPasswordReset object, or null if password reset node is not found.
	//!
	public static IFMEPasswordReset getPasswordResetFromNode(Element taskNode)
	{
		// Returns null rather than an empty object when the node has no PASSWORDRESET child.
		return Optional.ofNullable(taskNode.element("PASSWORDRESET"))
				.map(FMEPasswordReset::new).orElse(null);
	}

	//! \copydoc IFMEPasswordReset::isEnabled
	@Override
	public boolean isEnabled()
	{
		return isEnabled_;
	}

	//! \copydoc IFMEPasswordReset::getPublicUrl
	@Override
	public String getPublicUrl()
	{
		return publicUrl_;
	}

	//! \copydoc IFMEPasswordReset::getEmailSubject
	@Override
	public String getEmailSubject()
	{
		return emailSubject_;
	}

	//! \copydoc IFMEObject::encodeTo
	@Override
	public void encodeTo(Element root)
	{
		FMEPasswordReset.addElement(this, root);
	}

	//! Sets whether password reset is enabled.
	public void setEnabled(boolean isEnabled)
	{
		isEnabled_ = isEnabled;
	}

	//! Sets the public URL.
	public void setPublicUrl(String publicUrl)
	{
		publicUrl_ = publicUrl;
	}

	//! Sets the email subject.
	public void setEmailSubject(String emailSubject)
	{
		emailSubject_ = emailSubject;
	}

	//!
	//! The internal member variable that stores isEnabled.
	//!
	//! See isEnabled for information about the usage of this member variable.
	//!
	private boolean isEnabled_;

	//!
	//! The internal member variable that stores publicUrl.
	//!
	//! See getPublicUrl for information about the usage of this member variable.
	//!
	private String publicUrl_ = "";

	//!
	//! The internal member variable that stores email subject.
	//!
	//! See getEmailSubject for information about the usage of this member variable.
	//!
	private String emailSubject_;
}
