package com.solvador.teachers.server;

/** Replacement server, area: Uploads (the OSS PUT) and the static hosts that serve them back. */
class FileApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        return null;
    }
}
