package COM.elrolix.fmeserver.api;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.OutputFormat;
import org.dom4j.io.XMLWriter;

/**
 * This class represents the communication with FME Server during a request
 */
public class FMEServerTCPIPRequestMessage implements IFMEServerRequestMessage
{
    /**
     * Serialized form: the request type, then one "\0keyword=value" entry per argument. For
     * example, type "T" with client ID "c1" gives "T\0clientID=c1".
     */
    private final StringBuilder        request_ ;                          //The request sent to FME Server
    private File                                     file_             = null;             //The file associated with the request
    private FileDirection                            fileDirection_    = null ;            //The direction of the file transfer
    private Map<String,Object>                       tmDirectives_     = null ;
    private Map<String,String>                       nmDirectives_     = null ;
    private final String                             requestType_;
    /**
     * CRC checking stays on unless setCRCChecking(false) is called.
     */
    private boolean                                  CRCCheckingEnabled_ = true;

	/**
     * Constructs a request message for FME Server.
     * @param identity the FME Server identity details
     * @param requestType the type of request to be performed as a parameter
     */
    FMEServerTCPIPRequestMessage(String requestType, IFMEIdentity identity, String clientID)
    {
    	// This must be assigned before the append call below, which uses it as the XML root
    	// element name.
    	requestType_ = requestType;
        request_ = new StringBuilder();
        request_.append( requestType ) ;
        // A null identity adds nothing, because append skips null arguments.
        append("identityObject", identity);
        // A null clientID throws here. An empty one is left out of the request.
        if (!clientID.isEmpty()) {
        	appendString("clientID", clientID);
        }
    }
    
    FMEServerTCPIPRequestMessage(String requestType, Map<String,Object> tmDirectives, Map<String,String> nmDirectives, IFMEIdentity identity, String clientID)
    {
    	// The directives are only stored for getTMDirectives and getNMDirectives. They are not
    	// written into the serialized request.
    	this( requestType, identity, clientID ) ;
        tmDirectives_ = tmDirectives ;
        nmDirectives_ = nmDirectives ;
    }
    
    /**
     * Returns the request in a serialized form.
     * @return the serialized form
     */
    @Override
    public String getSerializedRequest()
    {
        return request_.toString() ;
    }
    
    /**
     * Returns the file associated with the request, or null if none exists
     * @return the File
     */
    @Override
    public File getFile()
    {
        return file_ ;
    }

    /**
     * Returns the direction of the file transfer, or null if no file transfer
     * @return the file direction
     */
    @Override
    public FileDirection getFileDirection()
    {
        return fileDirection_ ;
    }
    
    /**
     * Returns the directives that were applied to this message, or null if no TM directives were defined.
     * @return directives that were added to this message
     */
    @Override
    public Map<String,Object> getTMDirectives()
    {
        return tmDirectives_ ;
    }

    /**
     * Returns the directives that were applied to this message, or null if no NM directives were defined.
     * @return directives that were added to this message
     */
    @Override
    public Map<String,String> getNMDirectives()
    {
        return nmDirectives_ ;
    }

    /**
     * Appends a string request argument.
     * @param requestKeyword the request argument keyword
     * @param requestValue the request argument value
     */
    @Override
    public void appendString( String requestKeyword, String requestValue )
    {
        // A null keyword or value drops the argument without failing.
        if ( requestKeyword == null || requestValue == null )
            return ;
        
        request_.append( '\0' ) ;
        request_.append( requestKeyword ) ;
        request_.append( '=' ) ;
        request_.append( requestValue ) ;
    }
    
    @Override
    public void appendBool( String requestKeyword, boolean requestValue )
    {
        // Only the keyword can be null. The value is written as the literal "true" or "false".
        if ( requestKeyword == null)
            return ;
        
        request_.append( '\0' ) ;
        request_.append( requestKeyword ) ;
        request_.append( '=' ) ;
        request_.append( requestValue ? "true" : "false" ) ;
    }
    
    /**
     * Appends a file request argument.
     * @param direction the direction of the file transfer
     * @param file the file to send with request argument
     */
    @Override
    public void appendFile( FileDirection direction, File file )
    {
        //We do not actually append anything to the request
        fileDirection_ = direction ;
        // A message holds only one file. A later call replaces the earlier file and direction.
        file_ = file ;
    }
    
    /**
     * Returns the xml document in UTF-8, version 1.1.
     * @param document the document to turn into an XML string
     * @return the xml in UTF-8 format
     */
    public static String asXML1Dot1( Document document )
    {
        StringWriter out = new StringWriter() ;
        OutputFormat format = new OutputFormat() ;
        format.setEncoding( "UTF-8" ) ;
        // The writer's own declaration is suppressed so the hand-written one below can declare XML
        // version 1.1.
        format.setSuppressDeclaration( true ) ;
        out.write( "<?xml version=\"1.1\" encoding=\"UTF-8\"?>" ) ;
        try
        {
            final XMLWriter writer = new XMLWriter( out, format ) ;
            writer.write( document ) ;
            writer.flush() ;
        }
        catch ( IOException e )
        {
            throw new RuntimeException( "IOException while generating textual representation: " + e.getMessage() );
        }
        return out.toString() ;
    }
    
    /**
     * Appends a url request argument.
     * @param requestKeyword the request argument keyword
     * @param url the url to send with the request argument
     */
    @Override
    public void appendURL(String requestKeyword, URL url) {
    	// A null url throws NullPointerException here instead of being skipped like a null string.
    	appendString(requestKeyword, url.toString());
    }
    
    @Override
    public boolean getCRChecking() {
    	return this.CRCCheckingEnabled_;
    }
    
    @Override
    public void setCRCChecking(boolean enabled) {
    	this.CRCCheckingEnabled_ = enabled;
    }

    /**
     * Appends a string map request argument.
     * @param requestKeyword the request argument keyword
     * @param requestValue the request argument value, which is a string-to-string map
     */
    @Override
    public void appendStringMap( String requestKeyword, Map<String,String> requestValue )
    {
        if ( requestKeyword == null || requestValue == null )
            return ;
        
        Document xmlObject = DocumentHelper.createDocument() ;
        // Structured values are wrapped in a root element named after the request type, then sent
        // as an XML string argument.
        Element root = xmlObject.addElement( requestType_ ) ;
        BaseObjectEncoder.addStringMapElement( root, requestValue ) ;
        appendString( requestKeyword, xmlObject.asXML() ) ;
    }

    @Override
    public void appendStringList( String requestKeyword, List<String> requestValue )
    {
        if ( requestKeyword == null || requestValue == null )
            return ;
        
        Document xmlObject = DocumentHelper.createDocument() ;
        Element root = xmlObject.addElement( requestType_ ) ;
        BaseObjectEncoder.addStringListElement( root, requestValue ) ;
        appendString( requestKeyword, xmlObject.asXML() ) ;
    }
    
    @Override
    public void appendLongList( String requestKeyword, List<Long> requestValue )
    {
        if ( requestKeyword == null || requestValue == null )
            return ;
        
        Document xmlObject = DocumentHelper.createDocument() ;
        Element root = xmlObject.addElement( requestType_ ) ;
        BaseObjectEncoder.addLongListElement( root, requestValue ) ;
        appendString( requestKeyword, xmlObject.asXML() ) ;
    }

    /**
     * Appends an Encodable request argument.
     * @param requestKeyword the request argument keyword
     * @param encodable the Encodable object to send with the request argument
     */
    @Override
    public void append( String requestKeyword, IEncodable encodable)
    {
        if ( requestKeyword == null || encodable == null )
            return ;
        Document xmlObject = DocumentHelper.createDocument() ;
        Element root = xmlObject.addElement( requestType_ ) ;
        // The encodable writes its own children under the request-type root.
        encodable.encodeTo( root ) ;
        appendString( requestKeyword, xmlObject.asXML() ) ;
    }

    /**
     * Appends a list of Encodables request argument.
     * @param requestKeyword the request argument keyword
     * @param encodables the list of Encodable objects to send with the request argument
     */
    @Override
    public void appendList( String requestKeyword, List<? extends IEncodable> encodables )
    {
        if ( requestKeyword == null || encodables == null )
            return ;
        
        Document xmlObject = DocumentHelper.createDocument() ;
        Element root = xmlObject.addElement( requestType_ ) ;
        // An empty list still produces an argument holding just the empty root element.
        for ( IEncodable encodable : encodables )
            encodable.encodeTo( root ) ;
        appendString( requestKeyword, xmlObject.asXML() ) ;
    }
    
    /**
     * Appends a UUID request argument.
     * @param requestKeyword the request argument keyword
     * @param uuid the UUID to send with the request argument
     */
    @Override
    public void appendId(String requestKeyword, UUID uuid) {
    	// A null uuid throws NullPointerException here, unlike appendString, which skips nulls.
    	appendString(requestKeyword, uuid.toString());
    }

    @Override
    public void appendIdList( String requestKeyword, List<UUID> requestValue )
    {
        if ( requestKeyword == null || requestValue == null )
            return ;
        
        Document xmlObject = DocumentHelper.createDocument() ;
        Element root = xmlObject.addElement( requestType_ ) ;
        BaseObjectEncoder.addUUIDListElement( root, requestValue ) ;
        appendString( requestKeyword, xmlObject.asXML() ) ;
    }
}
