package com.solvador.teachers.server;

/** Replacement server, area: Publishing notices, jobs and individual notices; contact lists. */
class ReleaseApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        return null;
    }
}
