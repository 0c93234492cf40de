package com.solvador.teachers.server;

/** Replacement server, area: Consumption, leave approvals, check-ins. */
class PersonApi extends SchoolServer.Api {
    @Override
    protected Object answer(SchoolServer.Req req) {
        return null;
    }
}
