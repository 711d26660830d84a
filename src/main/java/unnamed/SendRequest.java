package unnamed;

import java.io.IOException;

public class SendRequest extends NamedRunnable {
    public final Http2Connection.Writer owner;
    public final ParameterSet request;

    public SendRequest(Http2Connection.Writer owner, String desc, Object[] args, ParameterSet request) {
        super(desc, args);
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void execute() {
        try {
            owner.connection.encoder.write(request);
        } catch (IOException e) {
            Http2Connection.handleSendFailure(owner.connection);
        }
    }
}
