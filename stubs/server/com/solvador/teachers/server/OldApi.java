package com.solvador.teachers.server;

/** Replacement server, area: The older version's endpoints (203.0.113.10 and serverUrl + v1/...). */
class OldApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        return null;
    }
}
