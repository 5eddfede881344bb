/*
 * Drives the server's encryption administration by sending named request messages over a channel:
 * each method builds a message with createRequestMessage, optionally adds parameters or a file,
 * and passes it to genericRequest. Query methods take their typed result from the response object,
 * while action methods ignore the response and report failure only through FMEServerException. The
 * resource helper is used only to build the error text for a bad file path. Key-file transfers
 * turn on CRC checking twice, as a request flag and as a keyFileCRCCheckingEnabled string
 * parameter.
 */
package COM.elrolix.fmeserver.api.management.encryption;

import COM.elrolix.fmeserver.api.FMEServerException;
import COM.elrolix.fmeserver.api.FMEServerResourceHelper;
import COM.elrolix.fmeserver.api.IFMEServerChannel;
import COM.elrolix.fmeserver.api.IFMEServerMessageConstants;
import COM.elrolix.fmeserver.api.IFMEServerRequestMessage;

import java.io.File;
import java.util.List;

public class FMEEncryptionManager implements IFMEEncryptionManager, IFMEServerMessageConstants
{
    private IFMEServerChannel channelHelper_;
    private FMEServerResourceHelper resourceHelper_;

    public FMEEncryptionManager(FMEServerResourceHelper resourceHelper, IFMEServerChannel channelHelper)
    {
        resourceHelper_ = resourceHelper;
        channelHelper_ = channelHelper;
    }

    @Override
    public IFMEEncryptionInfo getInfo() throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ENCRYPT_GET_INFO");
        return channelHelper_.genericRequest(request).getEncryptionInfo();
    }

    @Override
    public List<IFMEEncryptionKeyInfo> getKeyInfos() throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ENCRYPT_GET_KEYINFOS");
        return channelHelper_.genericRequest(request).getEncryptionKeyInfos();
    }

    @Override
    public void downloadKeyFile(String filePath) throws FMEServerException
    {
        // Rejects a null or empty path before any request is built, passing the parameter name and
        // the given value to the QSInvalidParameter message.
        if (filePath == null || filePath.length() == 0) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[] { "filePath", filePath }));
        }
        File keyFile = new File(filePath);
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ENCRYPT_DOWNLOAD_KEYFILE");
        request.appendString("keyFileCRCCheckingEnabled", "true");
        request.setCRCChecking(true);
        // Unlike uploadKeyFile, no existence check is made on this path, since the file is
        // appended with the RECEIVE direction.
        request.appendFile(IFMEServerRequestMessage.FileDirection.RECEIVE, keyFile);
        channelHelper_.genericRequest(request);
    }

    @Override
    public void uploadKeyFile(String filePath) throws FMEServerException
    {
        if (filePath == null || filePath.length() == 0) {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"filePath", filePath}));
        }
        File keyFile = new File(filePath);
        // Only an existing regular file is sent; a directory or a missing path raises the same
        // QSInvalidParameter error as an empty path.
        if (keyFile.exists() && keyFile.isFile()) {
            IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ENCRYPT_UPLOAD_KEYFILE");
            request.appendString("keyFileCRCCheckingEnabled", "true");
            request.setCRCChecking(true);
            request.appendFile(IFMEServerRequestMessage.FileDirection.SEND, keyFile);
            channelHelper_.genericRequest(request);
        }
        else {
            throw new FMEServerException(resourceHelper_.getMessageResourceString("QSInvalidParameter", new Object[]{"filePath", filePath}));
        }
    }

    @Override
    public void generateKey() throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ENCRYPT_GENERATE_KEY");
        channelHelper_.genericRequest(request);
    }

    @Override
    public void reset() throws FMEServerException
    {
        // Sends ENCRYPT_CHANGE_TOSYSTEMMODE, so reset acts on the server's encryption mode; this
        // manager keeps no state of its own to clear.
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ENCRYPT_CHANGE_TOSYSTEMMODE");
        channelHelper_.genericRequest(request);
    }

    @Override
    public IFMEEncryptionStatus getStatus() throws FMEServerException
    {
        IFMEServerRequestMessage request = channelHelper_.createRequestMessage("ENCRYPT_GET_STATUS");
        return channelHelper_.genericRequest(request).getEncryptionStatus();
    }
}
