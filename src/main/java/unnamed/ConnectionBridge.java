package unnamed;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

/**
 * Forwards every ConnectionHandler hook unchanged to the pool, builder or configurator and adds no
 * logic of its own.
 */
public final class ConnectionBridge extends ConnectionHandler {
    @Override
    public void addLine(HeaderSet.HeaderBuilder builder, String line) {
        builder.addLine(line);
    }

    @Override
    public void addHeader(HeaderSet.HeaderBuilder builder, String name, String value) {
        builder.add(name, value);
    }

    @Override
    public Connection get(ConnectionPool connectionPool, Address address, Route route, Allocation transmitter) {
        return connectionPool.get(address, route, transmitter);
    }

    @Override
    public boolean matches(Address a, Address b) {
        return a.matches(b);
    }

    @Override
    public Socket openSocket(ConnectionPool connectionPool, Address address, Route route) {
        return connectionPool.openSocket(address, route);
    }

    @Override
    public RouteDatabase getRouteDatabase(ConnectionPool connectionPool) {
        // Hands out the pool's own route database field, not a separate one.
        return connectionPool.routeDatabase;
    }

    @Override
    public boolean isReusable(ConnectionPool connectionPool, Connection connection) {
        return connectionPool.isReusable(connection);
    }

    @Override
    public void release(ConnectionPool connectionPool, Connection connection) {
        connectionPool.release(connection);
    }

    @Override
    public int getCode(Response.ResponseBuilder responseBuilder) {
        return responseBuilder.code;
    }

    @Override
    public void configure(SocketConfigurator tlsConfiguration, SSLSocket sslSocket, boolean b) {
        // The flag goes to the configurator unchanged.
        tlsConfiguration.configure(sslSocket, b);
    }
}
